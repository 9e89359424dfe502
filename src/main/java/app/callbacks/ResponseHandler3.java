package app.callbacks;

public class ResponseHandler3 {
}
