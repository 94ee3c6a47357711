package app.util;

import java.text.Collator;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

/**
 * Map from nick to item, its keys compared, and so ordered, by the Collator given.
 */
public class ItemMap {
	private TreeMap map;

	public ItemMap(Collator collator) {
		map = new TreeMap(collator);
	}

	public void clear() {
		map.clear();
	}

	public Object put(Object key, Object value) {
		return map.put(key, value);
	}

	public int size() {
		return map.size();
	}

	public Enumeration keys() {
		return Collections.enumeration(map.keySet());
	}

	public Enumeration elements() {
		return Collections.enumeration(map.values());
	}
}
