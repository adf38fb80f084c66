/*
 * Checks that History keeps messages in storage shared through the application context, so a new
 * History instance sees what another one wrote, and that it keeps only the 20 newest messages,
 * oldest first.
 */
package pokemon.messenger.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pokemon.messenger.Message;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void keepsTheLastTwentyMessagesInOrder() {
		// Storage starts empty for each Robolectric test.
		assertTrue(new History(RuntimeEnvironment.getApplication()).getLastMessages().isEmpty());
		History history = new History(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 25; i++) {
			history.addMessage(new Message("u" + i, "Ash", "text " + i, 1.5, 2.5, 1, null));
		}
		// A third instance reads back the messages, showing they were persisted rather than held
		// by the writing instance.
		List<Message> messages = new History(RuntimeEnvironment.getApplication()).getLastMessages();
		assertEquals(20, messages.size());
		for (int i = 0; i < 20; i++) {
			// 25 messages were added and 20 kept, so index 0 holds "text 5" and the first five are
			// dropped.
			assertEquals("text " + (i + 5), messages.get(i).getText());
		}
		// Checks that a coordinate survives storage, not only the text.
		assertEquals(2.5, messages.get(0).getLon(), 0);
	}
}
