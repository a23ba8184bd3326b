package flc.ast.activity;

/**
 * Runs after the picture and video manager has deleted the selection: closes the progress dialog,
 * leaves manage mode and loads the list again.
 */
class DeleteFinishRunnable implements Runnable {

    private final PicVideoManagerActivity mActivity;

    DeleteFinishRunnable(PicVideoManagerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.dismissDialog();
        mActivity.cancelManager();
        mActivity.getData();
    }
}
