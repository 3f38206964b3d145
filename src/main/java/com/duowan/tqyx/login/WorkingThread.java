package com.duowan.tqyx.login;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queued tasks one at a time in the order they were added. AddTask fills the prepare list
 * under the lock. run() moves that batch into the working list only when the working list is
 * empty.
 */
public class WorkingThread extends Thread {

	private static final Object lock = new Object();
	private List<Taskbase> mlistTaskPrepare = new ArrayList<Taskbase>();
	private List<Taskbase> mlistTaskworking = new ArrayList<Taskbase>();

	private Handler mhandler = null;

	private boolean mbExit = false;

	private Taskbase mCurrentTask = null;

	public void SetHandler(Handler handler) {
		mhandler = handler;
	}

	public void InitWork() {
		mbExit = false;
	}

	public boolean IsWorking() {
		return !mbExit;
	}

	/**
	 * Drops pending tasks and calls Stop on the current and queued ones. mbExit is set first so
	 * the loop condition turns false.
	 */
	public void Quit() {
		mbExit = true;

		synchronized (lock) {
			mlistTaskPrepare.clear();

			if (mCurrentTask != null) {
				mCurrentTask.Stop();
			}

			for (Taskbase task : mlistTaskworking) {
				task.Stop();
			}

			mlistTaskworking.clear();
		}

		synchronized (this) {
			// Wakes run() if it is waiting in WaitWorking, so it sees mbExit and ends.
			this.notify();
		}
	}

	public void WaitWorking() {
		synchronized (this) {
			synchronized (this) {
				try {
					// A task added or a Quit since run() last looked: no wait, its notify has passed.
					synchronized (lock) {
						if (!IsWorking() || mlistTaskPrepare.size() != 0) {
							return;
						}
					}
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void run() {

		while (IsWorking()) {

			synchronized (lock) {
				if (mlistTaskworking.size() == 0) {
					swapTask();
				}
				mCurrentTask = mlistTaskworking.size() != 0 ? mlistTaskworking.remove(0) : null;
			}

			if (mCurrentTask != null) {
				// run() publishes the task's session ids, then calls Execute.
				mCurrentTask.run();
			} else {
				// Blocks until AddTask or Quit calls notify.
				WaitWorking();
			}
		}
	}

	public void AddTask(Taskbase task) {
		task.SetHandler(mhandler);
		synchronized (lock) {
			mlistTaskPrepare.add(task);
		}

		synchronized (this) {
			// Wakes run() if it is waiting in WaitWorking.
			this.notify();
		}

	}

	private void swapTask() {
		synchronized (lock) {

			for (Taskbase task : mlistTaskPrepare) {
				mlistTaskworking.add(task);
			}
			mlistTaskPrepare.clear();
		}
	}

}
