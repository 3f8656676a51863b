/*
 * Declares an empty class that has no fields or methods.
 */
package app.part.information.model.ApiSerivce;

public class ApiUrl {
}
