/*
 * JUnit rule that starts the Python stub server on the port given by the server.port system
 * property, blocks until it accepts connections, and kills it after the tests.
 */
package pokemon.messenger;

import java.io.IOException;
import java.net.Socket;

import org.junit.rules.ExternalResource;

public class StubServer extends ExternalResource {

	/**
	 * Null if the property is not set, and then Integer.parseInt fails in before().
	 */
	public static final String PORT = System.getProperty("server.port");
	public Process process;

	@Override
	public void before() throws Exception {
		// Only stderr is discarded; stdout stays piped so ClientTest can read what the stub
		// prints.
		process = new ProcessBuilder("python3", "stubs/server.py", PORT).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Up to 100 connection attempts 100 ms apart, so about ten seconds of waiting.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stubs/server.py did not start");
	}

	@Override
	public void after() {
		// destroy() does not wait for the process to exit; callers needing the port closed must
		// call waitFor().
		process.destroy();
	}
}
