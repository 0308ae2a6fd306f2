/*
 * Keeps one list of ActionListener objects in a KeyValueStore under a fixed key, so every
 * ActionManager on the same store shares it. addAction appends to that list, and dispatchAction
 * hands the store a zero-delay task that calls onAction on each entry with the same action and
 * bundle.
 */
package app.action;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import callback.ActionListener;
import store.KeyValueStore;

public class ActionManager {
	private static final String ACTION_KEY = "ActionManager_ActionList";
	private KeyValueStore store;
	
	public ActionManager(KeyValueStore store) {
		this.store = store;
	}
	
	@SuppressWarnings("unchecked")
	private List<ActionListener> loadActions() {
		List<ActionListener> list = (List<ActionListener>) store.get(ACTION_KEY);
		// The first load stores a new empty list, so later loads and additions reuse that same
		// object.
		if (list == null) {
			list = new ArrayList<ActionListener>();
			store.put(ACTION_KEY, list);
		}
		return list;
	}
	
	public void addAction(ActionListener action) {
		List<ActionListener> list = loadActions();
		list.add(action);
	}

	public void dispatchAction(final String action, final Bundle bundle) {
		store.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<ActionListener> actions = loadActions();
				for (int i = 0; i < actions.size(); i++) {
					actions.get(i).onAction(action, bundle);
				}
			}
		}, 0L);
	}
}
