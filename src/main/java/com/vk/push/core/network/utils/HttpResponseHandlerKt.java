/*
 * Turns a result-wrapped HTTP response into either the caller's mapped value or a Result.Failure.
 * If the input is already a failure, throwOnFailure throws inside the try, so that exception ends
 * up wrapped. A recognised error body takes priority over the HTTP status. Otherwise an
 * unsuccessful status becomes a VkpnsRequestException carrying the status code. Only a successful
 * response with no error body reaches mapResponse. Any Exception along the way, including one
 * thrown by mapResponse, is returned wrapped and not thrown.
 */
package com.vk.push.core.network.utils;

import com.vk.push.core.network.exception.VkpnsRequestException;
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException;
import com.vk.push.core.network.http.HttpResponse;
import com.vk.push.core.network.model.ResponseError;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class HttpResponseHandlerKt {

    public static final <T> Object handleVkpnsResponse(Object response, Function1 mapResponse) {
        try {
            ResultKt.throwOnFailure(response);
            HttpResponse httpResponse = (HttpResponse) response;

            // The body is checked before the status, so an error body on a successful status still
            // produces a failure.
            if (ResponseErrorKt.hasErrorBody(httpResponse.getBody())) {
                ResponseError errorResponse = ResponseErrorKt.parseErrorResponse(httpResponse.getBody());
                VkpnsRequestWithErrorBodyException exception = new VkpnsRequestWithErrorBodyException(
                        errorResponse.toString(), errorResponse.getCode());

                return new Result.Failure(exception);
            }

            if (!httpResponse.isSuccessful()) {
                String message = httpResponse.getMessage();
                // A null status message is replaced by an empty string.
                VkpnsRequestException exception = new VkpnsRequestException(message == null ? "" : message, httpResponse.getCode());

                return new Result.Failure(exception);
            }

            // The mapper's result is returned as it is, without wrapping it here.
            return mapResponse.invoke(httpResponse.getBody());

        } catch (Exception exception) {
            return new Result.Failure(exception);
        }
    }
}
