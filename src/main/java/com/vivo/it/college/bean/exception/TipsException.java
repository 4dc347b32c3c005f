/*
 * Carries an error code and message, plus a drawable chosen from the code so a screen can show a
 * matching placeholder image.
 */
package com.vivo.it.college.bean.exception;

import com.vivo.it.college.R;

public class TipsException extends LearningException {
    private int imgId;
    /**
     * Own copy of the code that getCode returns; setCode changes only this field, so imgId stays
     * as the constructor chose it.
     */
    private int code;

    public TipsException(int code, String message) {
        super(code, message);
        this.code = code;
        // Pick the placeholder image shown for this error code
        switch (code) {
            case 3080:
            case 3079:
            case 4110:
            case 4100:
                imgId = R.drawable.college_no_data;
                break;
            case 3086:
                imgId = R.drawable.college_ic_empty_teacher;
                break;
            // Any other code, for example 500, gets the generic empty-data image.
            default:
                imgId = R.drawable.college_empty_data;
                break;

        }
    }

    public int getImgId() {
        return imgId;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }
}
