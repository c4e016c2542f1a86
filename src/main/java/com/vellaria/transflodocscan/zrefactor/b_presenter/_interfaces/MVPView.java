package com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces;

/**
 * Callbacks every presenter's view must support: going back, alerts and a progress state.
 */
public interface MVPView {

    /**
     * Goes back
     */
    void goBack();

    /**
     * Sets an alert message and title
     *
     * @param message message to show
     * @param title title to show
     */
    void setAlert(String message, String title);

    /**
     * Sets an alert message and title from resources
     *
     * @param message message to show
     * @param title title to show
     */
    void setAlert(int message, int title);

    /**
     * Sets the in-progress state
     *
     * @param inProgress whether work is in progress
     */
    void setInProgress(boolean inProgress);

    /**
     * Sets the in-progress state with a message
     *
     * @param inProgress whether work is in progress
     * @param message message to show
     */
    void setInProgress(boolean inProgress, String message);

    /**
     * Every method does nothing, so a presenter can hold this object instead of a null view and
     * call it without null checks.
     */
    class NullMVPView implements MVPView{

        @Override
        public void goBack() {

        }

        @Override
        public void setAlert(String message, String title) {

        }

        @Override
        public void setAlert(int message, int title) {

        }

        @Override
        public void setInProgress(boolean inProgress) {

        }

        @Override
        public void setInProgress(boolean inProgress, String message) {

        }
    }

}
