package app.service;

/** The object a bound service handler reports to. */
public class ServiceTarget {
}
