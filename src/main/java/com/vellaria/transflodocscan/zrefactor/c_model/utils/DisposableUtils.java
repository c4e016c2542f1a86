package com.vellaria.transflodocscan.zrefactor.c_model.utils;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {

	/**
	 * Convenience method to determine if a <code>Disposable</code> has been disposed of.
	 * @param target
	 * The <code>Disposable</code> to be checked.
	 * @return
	 * <code>true</code> if the <code>Disposable</code> has been disposed of. Otherwise,
	 * <code>false</code>.
	 */
	public static final boolean isDisposed(Disposable target) {
		// Null is treated as already disposed, so callers do not need a separate null check.
		return ((target == null) || target.isDisposed());
	}


	public static final void dispose(Disposable target) {
		// Does nothing for a null or already disposed target.
		if (!isDisposed(target)) {
			target.dispose();
		}
	}

}
