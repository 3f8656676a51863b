/*
 * Empty holder class with an empty inner response type; it has no fields or logic.
 */
package app.part.venue.model.ApiService;

public class DiscoverDuelBean {

    public class DiscoverDuelResponse{
    }
}
