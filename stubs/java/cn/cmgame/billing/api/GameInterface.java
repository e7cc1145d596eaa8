/* Stand-in for the Cmgame billing SDK's GameInterface, for tests and the example only. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	/** How often the more-games page was shown. */
	public static int moreGamesShown;

	private static boolean initialised;
	private static boolean paid;
	private static boolean cancelExit;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object message);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	/** Tests only: whether the player cancels the exit dialog; confirms by default. */
	public static void setCancelExit(boolean cancel) {
		cancelExit = cancel;
	}

	public static void initializeApp(Activity activity) {
		initialised = activity != null;
	}

	public static void doBilling(Context context, boolean useSdkUi, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (!initialised) {
			callback.onResult(BILLING_FAILED, billingIndex, "not initialised");
		} else if (paid) {
			callback.onResult(BILLING_SUCCESS, billingIndex, "paid " + cpParam);
		} else {
			callback.onResult(BILLING_FAILED, billingIndex, "not paid");
		}
	}

	public static void exit(Context context, GameExitCallback callback) {
		if (cancelExit) {
			callback.onCancelExit();
		} else {
			callback.onConfirmExit();
		}
	}

	public static void exitApp() {
		Log.i("GameInterface", "exitApp");
	}

	public static void viewMoreGames(Context context) {
		moreGamesShown++;
	}
}
