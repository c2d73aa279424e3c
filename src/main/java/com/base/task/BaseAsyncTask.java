package com.base.task;

/**
 * A BaseTask with plainer hooks: runInBackground runs on a worker thread, onResult gets its value
 * on the main thread, and start() launches the task. Tasks run one after another, in start order.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

	protected abstract Result runInBackground(Params... params);

	protected void onResult(Result result) {
	}

	@Override
	protected final Result doInBackground(Params... params) {
		return runInBackground(params);
	}

	@Override
	protected final void onPostExecute(Result result) {
		onResult(result);
	}

	@SafeVarargs
	public final void start(Params... params) {
		execute(params);
	}
}
