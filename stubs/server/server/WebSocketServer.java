/*
 * A stand-in piece for the servers' websockets (not a real library): a minimal RFC 6455 server on
 * loopback. It answers the upgrade handshake, reads masked client frames (text, binary, ping, close,
 * continuations) and sends unmasked ones. A connection that asks for no upgrade is piped as it is to
 * an HTTP backend port when one is given, so one port can serve a plain HTTP server and its
 * websocket.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketServer {
	/** What a websocket server does with its connections; called on the connection's own thread. */
	public interface Handler {
		void onOpen(Conn c) throws IOException;

		void onText(Conn c, String text) throws IOException;

		default void onBinary(Conn c, byte[] data) throws IOException {
		}

		default void onClose(Conn c) {
		}
	}

	/** One open websocket. */
	public static final class Conn {
		/** the request target, e.g. "/ws?client=app&userId=1" */
		public final String target;
		private final Socket socket;
		private final OutputStream out;
		private volatile boolean open = true;

		Conn(String target, Socket socket) throws IOException {
			this.target = target;
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		/** a query parameter of the target, "" when absent */
		public String query(String key) {
			int q = target.indexOf('?');
			if (q >= 0)
				for (String kv : target.substring(q + 1).split("&"))
					if (kv.startsWith(key + "="))
						return URLDecoder.decode(kv.substring(key.length() + 1), StandardCharsets.UTF_8);
			return "";
		}

		public boolean isOpen() {
			return open;
		}

		public void send(String text) throws IOException {
			frame(1, text.getBytes(StandardCharsets.UTF_8));
		}

		public void send(byte[] data) throws IOException {
			frame(2, data);
		}

		public void close() {
			try {
				if (open)
					frame(8, new byte[] { 3, (byte) 232 });
			} catch (IOException ignored) {
			}
			open = false;
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}

		synchronized void frame(int opcode, byte[] data) throws IOException {
			if (!open)
				throw new IOException("closed");
			out.write(0x80 | opcode);
			if (data.length < 126) {
				out.write(data.length);
			} else if (data.length < 65536) {
				out.write(126);
				out.write(data.length >> 8);
				out.write(data.length);
			} else {
				out.write(127);
				for (int i = 7; i >= 0; i--)
					out.write(i > 3 ? 0 : data.length >> (8 * i));
			}
			out.write(data);
			out.flush();
		}
	}

	private final ServerSocket server;
	private final Handler handler;
	private final int httpBackend;
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();

	/** Listens on 127.0.0.1:port (0 = a free port); httpBackend 0 answers plain HTTP with 404. */
	public WebSocketServer(int port, Handler handler, int httpBackend) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.handler = handler;
		this.httpBackend = httpBackend;
		Thread t = new Thread(this::accept, "ws-" + port());
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Stops listening and drops every connection (a dropped link, as the peers see it). */
	public void stop() {
		try {
			server.close();
			for (Socket s : open)
				s.close();
		} catch (IOException ignored) {
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				open.add(s);
				Thread t = new Thread(() -> serve(s), "ws-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		Conn c = null;
		try {
			InputStream in = s.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0)
					throw new EOFException();
				head.write(b);
			}
			String text = head.toString(StandardCharsets.ISO_8859_1);
			String key = header(text, "sec-websocket-key");
			// Only the Sec-WebSocket-Key header decides the upgrade here, whereas RFC 6455 also
			// requires a GET request with Upgrade, Connection and Sec-WebSocket-Version 13
			// headers, none of which this server checks.
			if (key == null) {
				plainHttp(s, in, head.toByteArray());
				return;
			}
			String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
					.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
			s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
					+ accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			c = new Conn(text.split(" ")[1], s);
			handler.onOpen(c);
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			int type = 0;
			while (c.isOpen()) {
				int b0 = read(in), b1 = read(in);
				long len = b1 & 0x7f;
				if (len == 126)
					len = (read(in) << 8) | read(in);
				else if (len == 127) {
					len = 0;
					for (int i = 0; i < 8; i++)
						len = (len << 8) | read(in);
				}
				byte[] mask = new byte[4];
				// An unmasked client frame is accepted here, whereas RFC 6455 requires a server to
				// close the connection when any client frame is not masked.
				if ((b1 & 0x80) != 0)
					in.readNBytes(mask, 0, 4);
				byte[] data = in.readNBytes((int) len);
				for (int i = 0; i < data.length; i++)
					data[i] ^= mask[i % 4];
				int op = b0 & 0x0f;
				if (op == 8) {
					break;
				} else if (op == 9) {
					// A ping is answered even when it is fragmented or carries more than 125
					// bytes, both of which RFC 6455 forbids for control frames and treats as
					// grounds to fail the connection.
					c.frame(10, data);
				} else if (op != 10) {
					if (op != 0)
						type = op;
					message.write(data);
					if ((b0 & 0x80) != 0) {
						byte[] m = message.toByteArray();
						message.reset();
						// Invalid UTF-8 in a text message is not rejected here, since the String
						// constructor replaces malformed bytes, whereas RFC 6455 requires the
						// endpoint to fail the connection.
						if (type == 1)
							handler.onText(c, new String(m, StandardCharsets.UTF_8));
						else
							handler.onBinary(c, m);
					}
				}
			}
		} catch (Exception e) {
			// the peer went away
		} finally {
			open.remove(s);
			if (c != null) {
				c.close();
				handler.onClose(c);
			} else {
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private void plainHttp(Socket s, InputStream in, byte[] head) throws IOException {
		if (httpBackend <= 0) {
			s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			s.close();
			return;
		}
		try (Socket b = new Socket(InetAddress.getLoopbackAddress(), httpBackend)) {
			b.getOutputStream().write(head);
			Thread back = new Thread(() -> {
				try {
					b.getInputStream().transferTo(s.getOutputStream());
				} catch (IOException ignored) {
				}
				try {
					s.close();
				} catch (IOException ignored) {
				}
			});
			back.setDaemon(true);
			back.start();
			try {
				in.transferTo(b.getOutputStream());
			} catch (IOException ignored) {
			}
		}
	}

	private static int read(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0)
			throw new EOFException();
		return b;
	}

	private static String header(String head, String name) {
		for (String line : head.split("\r\n"))
			if (line.toLowerCase(Locale.ROOT).startsWith(name + ":"))
				return line.substring(name.length() + 1).trim();
		return null;
	}
}
