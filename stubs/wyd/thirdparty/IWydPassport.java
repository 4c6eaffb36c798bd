// Stand-in for the game's Java adapter: the base of the channel passports that native code creates.
package wyd.thirdparty;

import wyd.adapter.WydExtenderBase;

public abstract class IWydPassport extends WydExtenderBase {
	public IWydPassport(long cppObjectAddr) {
		super(cppObjectAddr);
	}
}
