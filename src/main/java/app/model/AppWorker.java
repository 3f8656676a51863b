/*
 * Converts request objects to JSON strings, using a fresh Gson for each call; applyTicketJson is
 * the same conversion, typed for ticket requests.
 */
package app.model;

import app.part.venue.model.ApiService.ApplyTicketBean;

import com.google.gson.Gson;

/**
 * 请求数据转换
 */
public class AppWorker {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static String applyTicketJson(ApplyTicketBean bean) {
        return toJson(bean);
    }
}
