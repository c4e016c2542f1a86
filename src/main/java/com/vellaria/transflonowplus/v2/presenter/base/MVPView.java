/*
 * Base view contract for presenters: show an alert, or toggle a progress state with or without a
 * message. NullView implements every method as a no-op, so a presenter can hold a view that
 * ignores its calls.
 */
package com.vellaria.transflonowplus.v2.presenter.base;

public interface MVPView {

    public static class NullView implements MVPView {
        @Override
        public void setInProgress(boolean inProgress) {
        }

        @Override
        public void setInProgress(boolean inProgress, String message) {
        }

        @Override
        public void setAlert(String title, String message) {
        }
    }

    void setAlert(String title, String message);

    void setInProgress(boolean inProgress);

    void setInProgress(boolean inProgress, String message);
}
