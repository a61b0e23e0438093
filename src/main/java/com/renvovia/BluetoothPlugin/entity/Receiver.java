/*
 * Holds one stored receiver as ten string fields and has no behaviour of its own. It is built
 * either through the full constructor or through the empty one followed by setters.
 * Common.removeReceiver reads it back from the database and from preferences, and compares _id to
 * decide which receiver is active.
 */
package com.renvovia.BluetoothPlugin.entity;

/**
 * A stored garage receiver, one row of tbl_receiver. Gson keeps the active one in preferences.
 */
public class Receiver {
	/**
	 * Row key of the receiver. Common.removeReceiver compares it with the active receiver's id. A
	 * null _id on the result of getNewActiveReceiver means no receiver is left.
	 */
	private String _id;
	private String receiverId;
	private String userId;
	private String version;
	private String name;
	private String garageName;
	private String address;
	private String password;
	private String dateCreated;
	private String sequence;

	/**
	 * Leaves every field null. Gson can use it to build the object again when reading it back.
	 */
	public Receiver() {
	}

	/**
	 * Every parameter is a String, so two swapped arguments still compile. Keep the order as
	 * written: id, receiverId, userId, version, name, garageName, address, password, dateCreated,
	 * sequence.
	 */
	public Receiver(String _id, String receiverId, String userId, String version, String name,
			String garageName, String address, String password, String dateCreated, String sequence) {
		this._id = _id;
		this.receiverId = receiverId;
		this.userId = userId;
		this.version = version;
		this.name = name;
		this.garageName = garageName;
		this.address = address;
		this.password = password;
		this.dateCreated = dateCreated;
		this.sequence = sequence;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGarageName() {
		return garageName;
	}

	public void setGarageName(String garageName) {
		this.garageName = garageName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
