// Stand-in for the 4399 operate-center SDK (sign-in and billing): its settings. The stand-in's
// windows use only the game key; the other settings are taken and not kept.
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle { POPLOGOSTYLE_ONE }

	public enum PopWinPosition { POS_LEFT }

	private final String gameKey;

	private OperateCenterConfig(String gameKey) {
		this.gameKey = gameKey;
	}

	public String getGameKey() {
		return gameKey;
	}

	public static class Builder {
		private String gameKey;

		public Builder(Context context) {
		}

		public Builder setGameKey(String gameKey) {
			this.gameKey = gameKey;
			return this;
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle style) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition position) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig(gameKey);
		}
	}
}
