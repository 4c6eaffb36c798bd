// Stand-in for the 4399 operate-center SDK (sign-in and billing): a signed-in account.
package cn.m4399.operate;

public class User {
	private final String uid;

	public User(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
