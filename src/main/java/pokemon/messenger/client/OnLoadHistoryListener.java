/*
 * Callback interface that receives a loaded list of Message objects in a single call.
 */
package pokemon.messenger.client;

import java.util.List;

import pokemon.messenger.Message;

public interface OnLoadHistoryListener {

    void onLoad(List<Message> messages);
}
