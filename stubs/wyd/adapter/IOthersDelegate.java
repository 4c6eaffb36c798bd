// Stand-in for the game's Java adapter: receives the activity's "others" calls.
package wyd.adapter;

public interface IOthersDelegate {
	void onOthers(String methodName, Object[] values);
}
