/*
 * Tests Client against the stub server: counting registered users near a point, passing a count to
 * a listener, sending messages whose fields the stub echoes, and failing softly when the server is
 * down. Client's users appear to be static state, so users added in one test stay visible to later
 * ones.
 */
package pokemon.messenger.client;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;

import pokemon.messenger.Message;
import pokemon.messenger.StubServer;
import pokemon.messenger.data.User;

public class ClientTest {

	@ClassRule
	public static StubServer server = new StubServer();

	@Test
	public void countsTheUsersWhoseDistanceReachesThePoint() throws Exception {
		// The count of 1 below holds only if the second "moved" record replaces the first, which
		// lies 0.01 from the query point.
		Client.addUser(new User("near", 10.01, 10, 5, 1));
		Client.addUser(new User("far", 11, 10, 5, 2));
		Client.addUser(new User("moved", 10, 10.01, 5, 3));
		Client.addUser(new User("moved", 30, 30, 5, 3));
		assertEquals(1, Client.countUsers(10, 10.02));
		// The async add may finish later, so the count is polled up to 50 times 100 ms apart
		// before the final check expects "far" and "async".
		Client.addUserAsync(new User("async", 11, 10.01, 5, 3));
		for (int i = 0; i < 50 && Client.countUsers(11, 10) < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, Client.countUsers(11, 10));
	}

	@Test
	public void countReachesItsListener() throws Exception {
		Client.addUser(new User("listener", -40, -40, 1, 1));
		// Capacity 1 suits one callback; poll waits up to 5 s and yields null if the listener is
		// never called, failing the equality check.
		final BlockingQueue<Integer> counts = new ArrayBlockingQueue<>(1);
		Client.countUsers(-40, -40, new OnCountListener() {

			@Override
			public void onLoadUserCount(int count) {
				counts.add(count);
			}
		});
		assertEquals(Integer.valueOf(1), counts.poll(5, TimeUnit.SECONDS));
	}

	@Test(timeout = 10000)
	public void sentMessagesArriveWithAllTheirFields() throws Exception {
		// The stub prints one line per received message, with its fields as key=value in
		// alphabetical key order.
		BufferedReader out = new BufferedReader(new InputStreamReader(server.process.getInputStream()));
		assertTrue(Client.sendMessage(new Message("u1", "Ash", "hello there", 1.5, 2.5, 2, "http://map")));
		assertEquals("message lat=1.5 lon=2.5 mapUrl=http://map team=2 text=hello there userId=u1 userName=Ash", out.readLine());
		// readLine blocks until the async send arrives; the 10 s test timeout stops a hang.
		Client.sendMessageAsync(new Message("u2", "Misty", "hi", 3.0, 4.0, 1, "m"));
		assertEquals("message lat=3.0 lon=4.0 mapUrl=m team=1 text=hi userId=u2 userName=Misty", out.readLine());
	}

	@Test
	public void countIsZeroAndSendFailsWhenTheServerCannotBeReached() throws Exception {
		// waitFor makes sure the port is really closed before the failing calls are made.
		server.after();
		server.process.waitFor();
		try {
			assertEquals(0, Client.countUsers(10, 10));
			assertFalse(Client.sendMessage(new Message("u", "A", "t", 0, 0, 1, "m")));
		} finally {
			// Restarts the stub so the class rule's server is up again for later tests and for its
			// own after().
			server.before();
		}
	}
}
