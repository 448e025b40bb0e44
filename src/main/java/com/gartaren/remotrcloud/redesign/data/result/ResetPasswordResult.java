/*
 * Failure outcomes of a password reset as three subclasses: the server's message text, a
 * ForgotPasswordResponseModel.Reason mapped to app text, or a bare generic error that carries no
 * data.
 */
package com.gartaren.remotrcloud.redesign.data.result;

import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;

/** A password-reset request that did not succeed. */
public abstract class ResetPasswordResult {

    /** The server's own text. */
    public static final class ErrorMessage extends ResetPasswordResult {
        public final String message;

        public ErrorMessage(String message) {
            this.message = message;
        }
    }

    /** A reason the app has a text for. */
    public static final class ErrorResource extends ResetPasswordResult {
        /**
         * Kept as a Reason so the matching text is picked on the app side.
         */
        public final ForgotPasswordResponseModel.Reason reason;

        public ErrorResource(ForgotPasswordResponseModel.Reason reason) {
            this.reason = reason;
        }
    }

    /** The request itself failed. */
    public static final class GenericError extends ResetPasswordResult {
    }
}
