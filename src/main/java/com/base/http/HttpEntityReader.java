/*
 * Reads an HTTP response body into a String, reporting progress as bytes arrive and returning null
 * once the cancelled flag is set. readString wraps the entity so its content can be read, copies
 * it in 1024-byte chunks into memory, then decodes it with the given charset. setCancelled is
 * checked before, during and after the copy loop.
 */
package com.base.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.base.util.AppLog;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BufferedHttpEntity;

public class HttpEntityReader {
	private boolean cancelled = false;
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public String readString(HttpEntity ent, ProgressListener listener, String charset) {
		try {
			if (ent == null || cancelled) 
				return null;

			String text = null;
			InputStream in = null;
			ByteArrayOutputStream out = null; 
			// BufferedHttpEntity holds the whole content in memory when the source entity is not
			// repeatable.
			ent = new BufferedHttpEntity(ent);
			in = ent.getContent();
			
			if (in == null) 
				return null;
			
			out = new ByteArrayOutputStream();
			
			if (cancelled) {
				in.close();
				out.close();
				return null;
			}
			
			byte[] buffer 		= new byte[1024];
			int  len 			= 0;
			long readLen 		= 0;
			// Can be negative when the length is unknown, and is passed to the listener unchanged.
			long contentLength 	= ent.getContentLength();
			
			if (AppLog.enabled) {
				AppLog.debug("AAHLHttp==>response==>len=" + ent.getContentLength());
			}
			
			while (!cancelled && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				readLen += len;
				
				if (listener != null) {
					listener.onProgress(contentLength, readLen, false);
				}
			}

			if (!cancelled && listener != null) {
				listener.onProgress(contentLength, readLen, true);
			}
			
			if (cancelled) {
				in.close();
				out.close();
				return null;
			}

			byte[] ret = out.toByteArray();
			out.close();
			in.close();
			
			try {
				if (cancelled) {
					return null;
				}
				text = new String(ret, charset);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				System.gc();
				
				// One retry after a collection request; a second failure yields null.
				try {
					text = new String(ret, charset);
				} catch (OutOfMemoryError ex1) {
					ex1.printStackTrace();
					System.gc();
					text = null;
				}
			}
			
			return text;
		} catch (Throwable t) {
			// rethrowUnchecked never returns, so this throw only satisfies the compiler; a checked
			// IOException reaches callers undeclared.
			throw rethrowUnchecked(t);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
