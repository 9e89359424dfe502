package app.dispatch;

public class CountrySelectionHandler {
}
