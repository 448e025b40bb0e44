/*
 * Base for e-mail field states; ErrorState wraps a nullable Integer, so one type covers both the
 * valid and the error case.
 */
package com.gartaren.remotrcloud.redesign.form.validation;

/** Validation state of the e-mail field. */
public abstract class ResetPasswordState {

    /** errorRes is the error text's string resource, null when the field is valid. */
    public static final class ErrorState extends ResetPasswordState {
        public final Integer errorRes;

        public ErrorState(Integer errorRes) {
            this.errorRes = errorRes;
        }
    }
}
