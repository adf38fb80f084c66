/*
 * Keeps recent messages as one JSON array under the "messages" key of a private shared-preferences
 * file. addMessage reads the stored list, appends, drops the oldest past 20 and writes it back,
 * while getLastMessages decodes the list or returns an empty one when nothing is stored.
 */
package pokemon.messenger.history;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pokemon.messenger.Message;

public class History {

	private Context context;
	private Gson gson = new GsonBuilder().create();

	public History(Context context) {
		this.context = context;
	}

	private void storeMessages(List<Message> messages) {
		// The whole list is rewritten each time; commit writes synchronously on the calling
		// thread.
		this.context.getSharedPreferences("wefwef", Context.MODE_PRIVATE).edit().putString("messages", this.gson.toJson(messages)).commit();
	}

	public List<Message> getLastMessages() {
		List<Message> messages;

		String json = this.context.getSharedPreferences("wefwef", Context.MODE_PRIVATE).getString("messages", null);

		if (json != null) {
			// The TypeToken keeps the generic element type, so Gson builds Message objects instead
			// of generic maps.
			Type listType = new TypeToken<List<Message>>() {
			}.getType();
			messages = new Gson().fromJson(json, listType);
		} else
			messages = new ArrayList<>();
		return messages;
	}

	public void addMessage(Message message) {
		List<Message> messages = getLastMessages();
		messages.add(message);
		// Only one item is removed, which holds the cap because each call adds one: a 21st message
		// removes index 0, the oldest.
		if(messages.size() > 20) messages.remove(0);
		this.storeMessages(messages);

	}

}
