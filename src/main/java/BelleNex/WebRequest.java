package BelleNex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP client: a GET, or a POST of the body when there is one.
 */
class WebRequest
{
	private final Object body;
	private final Object contentType;
	private int timeout;
	private HttpURLConnection connection;
	
	/**
	 * @param body the text or bytes to post, or null for a GET.
	 * @param contentType the content type of the body.
	 */
	public WebRequest(final Object body, final Object contentType) {
		this.body = body;
		this.contentType = contentType;
	}
	
	/**
	 * @param timeout in seconds; 0 waits without end.
	 */
	public void setTimeout(final int timeout) {
		this.timeout = timeout * 1000;
	}
	
	public void open(final String url) throws IOException {
		this.connection = (HttpURLConnection)new URL(url).openConnection();
		this.connection.setConnectTimeout(this.timeout);
		this.connection.setReadTimeout(this.timeout);
	}
	
	public byte[] readAllBytes() throws IOException {
		if (this.body != null) {
			this.connection.setDoOutput(true);
			this.connection.setRequestProperty("Content-Type", String.valueOf(this.contentType));
			try (OutputStream out = this.connection.getOutputStream()) {
				out.write(this.body instanceof byte[] ? (byte[])this.body : StringUtil.getBytes(this.body.toString(), "utf-8"));
			}
		}
		try (InputStream in = this.connection.getInputStream()) {
			return in.readAllBytes();
		}
	}
	
	public String getContentType() {
		return this.connection.getContentType();
	}
}
