package com.base.task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: work in doInBackground on a worker thread, results and
 * progress in onPostExecute and onProgressUpdate on the main thread.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
