/*
 * Marks info's result as RESULT_OK and then finishes the BusinessInfo held in the handler's
 * payload. Both branches of the mode switch do the same two steps, so every mode value gives the
 * same outcome.
 */
package app.businessinfo;

import android.app.Activity;

import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.models.ResponseHandler;

public final class ResultFinisher implements Runnable {

    public final int mode;
    public final ResponseHandler holder;
    public final BusinessInfo info;


    public ResultFinisher(ResponseHandler holder, BusinessInfo info, int mode) {

        this.mode = mode;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void run() {

        switch (this.mode) {

            case 0:
            {
                this.info.setResult(Activity.RESULT_OK);
                ((BusinessInfo) this.holder.payload).finish();
                break;
            }
            default:
            {
                this.info.setResult(Activity.RESULT_OK);
                ((BusinessInfo) this.holder.payload).finish();
                break;
            }
        }
    }
}
