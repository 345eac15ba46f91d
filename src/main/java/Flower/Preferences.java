/*
 * Stores string settings in RMS by key, returning an empty string for a missing value or a failed
 * read.
 */
package Flower;

import javax.microedition.rms.RecordStore;

// Each key is a record store of its own; its first record holds the value.
final class Preferences {

	static String get(String key) {
		String value = "";
		try {
			// Passing true creates the store, so even reading a key leaves an empty store behind.
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				// Record IDs start at 1, so the first record added to a new store is the one read
				// here.
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return value;
	}

	static void set(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			// Overwrites the single value in place; the first call adds it as record 1.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}
}
