/*
 * Builds a multipart/form-data body in memory: each addField or addFile call appends one part to a
 * byte buffer, opened by a random 30-character boundary. The HttpEntity methods then expose that
 * finished buffer. Because the length is known up front, the entity is neither chunked nor
 * streaming and can be sent more than once. A read error while copying a file is kept and raised
 * when writeTo sends the body.
 */
package com.base.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data request body built part by part. Each file stream is read in full when
 * it is added: the callers close their streams as soon as the request is submitted, while the
 * upload itself runs later on a pool thread. The closing boundary is written by the part added
 * with isLast.
 */
public class MultipartBuilder implements HttpEntity {
	private static final String CRLF = "\r\n";
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final String DEFAULT_FILE_TYPE = "application/octet-stream";
	/**
	 * 64 characters; 30 random picks from them make a boundary that is unlikely to appear inside
	 * part content.
	 */
	private static final char[] BOUNDARY_CHARS =
			"-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final String boundary;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	/**
	 * Latest IOException from copying a file stream; that part stays in the body cut short.
	 */
	private IOException readError;

	public MultipartBuilder() {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < 30; i++) {
			sb.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundary = sb.toString();
	}

	/**
	 * Key and value are written unescaped; the trailing CRLF ends the value before the next
	 * boundary line.
	 */
	public void addField(String key, String value) {
		write("--" + boundary + CRLF);
		write("Content-Disposition: form-data; name=\"" + key + "\"" + CRLF);
		write("Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
		write(value + CRLF);
	}

	public void addFile(String key, String fileName, InputStream in, boolean isLast) {
		addFile(key, fileName, in, DEFAULT_FILE_TYPE, isLast);
	}

	/**
	 * A null contentType falls back to application/octet-stream; the stream is not closed here.
	 */
	public void addFile(String key, String fileName, InputStream in, String contentType,
			boolean isLast) {
		write("--" + boundary + CRLF);
		write("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\""
				+ CRLF);
		write("Content-Type: " + (contentType != null ? contentType : DEFAULT_FILE_TYPE) + CRLF);
		write("Content-Transfer-Encoding: binary" + CRLF + CRLF);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
		} catch (IOException e) {
			readError = e;
		}
		write(CRLF);
		// If no part is added with isLast, the body never gets the closing "--boundary--" line.
		if (isLast) {
			write("--" + boundary + "--" + CRLF);
		}
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(UTF_8);
		body.write(bytes, 0, bytes.length);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public long getContentLength() {
		// The size of the bytes written so far, so every part must be added before the request is
		// sent.
		return body.size();
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() {
		// Each call returns a new stream over a copy of the buffer, which is why isRepeatable can
		// return true.
		return new ByteArrayInputStream(body.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// The send fails here instead of uploading a truncated file.
		if (readError != null) {
			throw readError;
		}
		body.writeTo(out);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void consumeContent() {
	}
}
