/*
 * Tracks one switch into or out of a sub-conference using two values: a lifecycle State and a
 * bitmask of UiStateFlags that records which UI steps have happened. Callers move the State with
 * setState. The conference activity reports its lifecycle through the onConfUI* callbacks, which
 * add flags, may trigger recreate of the activity, and eventually return everything to None. After
 * each change, onStateOrUIStateChanged asks the listener to hide the joining UI once
 * needHideJoinOrLeavingUI holds. Subclasses supply the tag, the begin screen, the
 * transform-activity check and the final result check.
 */
package us.zoom.common.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IJoinOrLeaveSubConf;

import java.lang.ref.WeakReference;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfStateHelper;
import us.zoom.proguard.ConfRecreateTracker;
import us.zoom.proguard.ExceptionLogger;
import us.zoom.proguard.ActivityStackManager;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.IJoinOrLeaveState;
import us.zoom.proguard.JoinOrLeaveStateManager;
import us.zoom.proguard.LogStringBuilder;
import us.zoom.proguard.StringFormatter;

public abstract class ZmBaseJoinOrLeaveState implements IJoinOrLeaveState {
	/**
	 * Holds the activity last passed to recreate; the old reference is cleared and replaced on
	 * each call.
	 */
	protected WeakReference<FragmentActivity> mReferenceActivity;

	public static final long RECREATE_TIME_OUT = 3000;

	private State mState = State.None;
	/**
	 * Bitmask of UiStateFlags; it is reset to UI_NONE whenever the state goes back to None.
	 */
	private int mUIState = 0;
	/**
	 * Set when a recreate is started because of a timeout, so the next timeout is counted as
	 * UI_CREATED instead of timing out again.
	 */
	private boolean mTryRecreateInTimeout = false;
	private boolean isJoin;
	private JoinOrLeaveStateListener mJoingOrLeaveStateListener = null;

	/**
	 * Pending callbacks on this main-looper handler are dropped in onConfUIDestroyed.
	 */
	protected final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Only flag value 2 returns the manager instance; any other value returns null.
	 */
	public static IJoinOrLeaveState getJoinOrLeaveState(int joiningStateFLag) {
		IJoinOrLeaveState joinState = null;
		if (joiningStateFLag == 2) {
			joinState = JoinOrLeaveStateManager.getInstance();
		}
		return joinState;
	}

	public State getState() {
		return mState;
	}

	protected abstract String getTag();

	public abstract void checkResult();

	/**
	 * 判断是否是none的UI状态
	 */
	public boolean isNoneUIState() {
		return mUIState == UiStateFlags.UI_NONE;
	}

	/**
	 * 切换子会议中需要隐藏joining的UI
	 */
	public boolean needHideJoinOrLeavingUI() {
		// Example: JoinOrleavedSucess with mUIState 3 (BEGIN_SHOWN and RECREATED) gives false;
		// once UI_CREATED is added (7), it gives true.
		return mState == State.JoinOrleavedFailed ||
				mState == State.None ||
				((mUIState & UiStateFlags.UI_CREATED) == UiStateFlags.UI_CREATED) ||
				((mUIState & UiStateFlags.UI_TIMED_OUT) == UiStateFlags.UI_TIMED_OUT) ||
				(mState == State.JoinOrleavedSucess && (mUIState & UiStateFlags.UI_RESULT_SHOWN) == UiStateFlags.UI_RESULT_SHOWN);
	}

	protected abstract void showBeginLeaveOrJoin(Activity activity);

	protected abstract boolean hasTransformActivity();

	protected void onBeforeConfUIRecreate(FragmentActivity activity) {
		if (activity instanceof IJoinOrLeaveSubConf) {
			((IJoinOrLeaveSubConf) activity).onBeforeConfUIRecreate();
		} else {
			ExceptionLogger.log(new ClassCastException("recreate activity=" + activity));
		}
	}

	/**
	 * Timeouts only matter in the success state. A timeout after a retry recreate counts as
	 * created; otherwise UI_TIMED_OUT is set so the next onConfUIStarted retries.
	 */
	public void onConfUICreateTimeOut() {
		ZMLog.d(getTag(), LogStringBuilder.create("onConfUICreateTimeOut =").append(toString()).toString());
		if (mState == State.JoinOrleavedSucess) {
			if (mTryRecreateInTimeout) {
				mTryRecreateInTimeout = false;
				mUIState |= UiStateFlags.UI_CREATED;
				onStateOrUIStateChanged();
			} else {
				mUIState |= UiStateFlags.UI_TIMED_OUT;
				onStateOrUIStateChanged();
			}
		}
	}

	public void onConfUICreated() {
		ZMLog.d(getTag(), LogStringBuilder.create("onConfUICreated =").append(toString()).toString());
		if (mState == State.JoinOrleavedSucess) {
			mTryRecreateInTimeout = false;
			mUIState |= UiStateFlags.UI_CREATED;
			onStateOrUIStateChanged();
		}
	}

	public void onConfUIDestroyed() {
		ZMLog.d(getTag(), LogStringBuilder.create("onConfUIDestroyed =").append(toString()).toString());
		mMainThreadHandler.removeCallbacksAndMessages(null);
		if (mState == State.JoinOrleavedSucess) {
			// Marks the UI as recreated, so a start after the destruction does not recreate the
			// activity again.
			mUIState |= UiStateFlags.UI_RECREATED;
		}
	}

	@Override
	public void onConfUIReceiveJoinOrLeaveEnd(FragmentActivity activity) {
		if (mState == State.JoinOrleavedSucess) {
			// Without a transform activity and with the begin screen never shown, there is nothing
			// to recreate, so the event is only logged.
			if (!hasTransformActivity() && (mUIState & UiStateFlags.UI_BEGIN_SHOWN) == UiStateFlags.UI_NONE) {
				ZMLog.d(getTag(), LogStringBuilder.create("onConfUIReceiveJoinOrLeaveEnd GreenRoomTransformActivity is not show =").append(toString()).toString());
			} else {
				// The activity is recreated at most once. The flag is set before the call so that
				// repeated events skip it.
				if ((mUIState & UiStateFlags.UI_BEGIN_SHOWN) == UiStateFlags.UI_BEGIN_SHOWN &&
						(mUIState & UiStateFlags.UI_RECREATED) == UiStateFlags.UI_NONE) {
					mUIState |= UiStateFlags.UI_RECREATED;
					recreate(activity);
				}
			}
		} else if (mState == State.JoinOrleavedFailed) {
			// A failed switch ends here, and both values are cleared for the next attempt.
			mState = State.None;
			mUIState = UiStateFlags.UI_NONE;
			onStateOrUIStateChanged();
		}
	}

	@Override
	public void onConfUIStarted(FragmentActivity activity) {
		ZMLog.d(getTag(), "onConfUIStarted =" + this);
		if (mState == State.None) {
			ConfStateHelper.reset();
		} else if (mState == State.BeginJoinOrleave) {
			// The begin screen is shown only on the first start, while no UI flag is set yet.
			if (mUIState == UiStateFlags.UI_NONE) {
				mUIState |= UiStateFlags.UI_BEGIN_SHOWN;
				showBeginLeaveOrJoin(activity);
			}
		} else if (mState == State.JoinOrleavedSucess) {//state为成功状态
			// Inside the success branch, the steps run in order: show the begin screen, recreate
			// once, then finish or retry depending on UI_CREATED or UI_TIMED_OUT.
			if ((mUIState & UiStateFlags.UI_BEGIN_SHOWN) == UiStateFlags.UI_NONE) {
				//如果BEGIN_SHOWN没显示的话，补一下begin leave or join的界面
				showBeginLeaveOrJoin(activity);
				mUIState |= UiStateFlags.UI_BEGIN_SHOWN;
			}

			if ((mUIState & UiStateFlags.UI_RECREATED) == UiStateFlags.UI_NONE) {
				mUIState |= UiStateFlags.UI_RECREATED;
				recreate(activity);
			}
			// Example: mUIState 7 (BEGIN_SHOWN, RECREATED and CREATED) runs checkResult and
			// returns to None with no flags set.
			if ((mUIState & UiStateFlags.UI_CREATED) == UiStateFlags.UI_CREATED) {
				ConfStateHelper.reset();
				checkResult();
				mUIState = UiStateFlags.UI_NONE;
				ZMLog.i(getTag(),"onConfUIStarted0000 mState");
				mState = State.None;
				onStateOrUIStateChanged();
			} else if ((mUIState & UiStateFlags.UI_TIMED_OUT) == UiStateFlags.UI_TIMED_OUT) {
				// After a timeout, a second recreate is forced, and mTryRecreateInTimeout makes
				// the following timeout count as created.
				mUIState |= UiStateFlags.UI_RECREATED;
				mTryRecreateInTimeout = true;
				recreate(activity);
			}
		} else if (mState == State.JoinOrleavedFailed) {
			ZMLog.i(getTag(),"onConfUIStarted1111 mState");
			mState = State.None;
			mUIState = UiStateFlags.UI_NONE;
			onStateOrUIStateChanged();
		}
	}

	protected void onStateOrUIStateChanged() {
		ZMLog.d(getTag(), "onStateOrUIStateChanged state=%s " + this + ", mJoingOrLeaveStateListener=" + mJoingOrLeaveStateListener);
		if (mJoingOrLeaveStateListener != null && needHideJoinOrLeavingUI()) {
			mJoingOrLeaveStateListener.hideJoinOrLeavingUI();
		}
	}

	protected void recreate(FragmentActivity activity) {
		if (mReferenceActivity != null) {
			mReferenceActivity.clear();
		}
		mReferenceActivity = new WeakReference<>(activity);
		// The activity is notified before it is rebuilt.
		onBeforeConfUIRecreate(activity);
		ZMLog.d(getTag(), "recreate start state=%s activity=" + activity, toString());
		try {
			// The manual-recreate mark is set before activity.recreate() and reset if the call
			// throws, so it is not left set after a failure.
			ConfDataHelper.getInstance().setManulRecreate();
			activity.recreate();
            // This line is reached only when recreate() did not throw.
            ConfRecreateTracker.setRecreating(true);
		} catch (Exception e) {
			ExceptionLogger.log(e);
			ConfDataHelper.getInstance().resetManulRecreate();
		}
		ZMLog.d(getTag(), "recreate end state=%s activity=" + activity, toString());
	}

	/**
	 * Unlike setState, this does not notify the listener.
	 */
	public void reset() {
		ZMLog.d(getTag(), "reset =" + this);
		ZMLog.i(getTag(),"reset mState");
		mTryRecreateInTimeout = false;
		mState = State.None;
		mUIState = UiStateFlags.UI_NONE;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public void setJoin(boolean join) {
		isJoin = join;
	}

	public void setState(State state) {
		ZMLog.i(getTag(),"setState mState =%s, state=%s", mState.name(), state.name());
		this.mState = state;
		// If the conference activity class is unknown or is not in the activity stack, there is no
		// UI to recreate. RECREATED and RESULT_SHOWN are then set, so needHideJoinOrLeavingUI
		// becomes true at once.
		if (state == State.JoinOrleavedSucess) {
			Class<?> activityClass = ActivityUtils.getConfActivityClass();
			if (activityClass == null) {
				mUIState = mUIState | UiStateFlags.UI_RECREATED | UiStateFlags.UI_RESULT_SHOWN;
			} else {
				Activity activity = ActivityStackManager.getInstance().findActivityByName(activityClass.getName());
				ZMLog.i(getTag(), StringFormatter.format("setState activity=%s", activity));
				if (activity == null) {
					mUIState = mUIState | UiStateFlags.UI_RECREATED | UiStateFlags.UI_RESULT_SHOWN;
				}
			}
		} else if (state == State.JoinOrleavedFailed || state == State.BeginJoinOrleave) {
			// Starting or failing a switch clears the helper and manager state.
			ConfStateHelper.reset();
			JoinOrLeaveStateManager.clear();
		}
		ZMLog.d(getTag(), "setState: " + this);
		onStateOrUIStateChanged();
	}

	public void setJoingOrLeaveStateListener(JoinOrLeaveStateListener joingOrLeaveStateListener) {
		mJoingOrLeaveStateListener = joingOrLeaveStateListener;
	}

	public interface JoinOrLeaveStateListener {
		void hideJoinOrLeavingUI();
	}

	@Override
	public String toString() {
		return getTag() + "{" +
				"mState=" + mState +
				", mUIState=" + mUIState +
				", mTryRecreateInTimeout=" + mTryRecreateInTimeout +
				", isJoin=" + isJoin +
				", mJoingOrLeaveStateListener=" + mJoingOrLeaveStateListener +
				'}';
	}

	/**
	 * The values are distinct powers of two so they can be combined with |; for example, 1|2|4 =
	 * 7.
	 */
	public static class UiStateFlags {
		public static final int UI_NONE = 0;
		public static final int UI_BEGIN_SHOWN = 1;
		public static final int UI_RECREATED = 2;
		public static final int UI_CREATED = 4;
		public static final int UI_TIMED_OUT = 8;
		public static final int UI_RESULT_SHOWN = 16;
	}

	/**
	 * A switch moves from None to BeginJoinOrleave, then to either JoinOrleavedSucess or
	 * JoinOrleavedFailed, and returns to None through onConfUIStarted,
	 * onConfUIReceiveJoinOrLeaveEnd or reset.
	 */
	public enum State {
		None,
		BeginJoinOrleave,
		JoinOrleavedSucess,
		JoinOrleavedFailed,
	}

}
