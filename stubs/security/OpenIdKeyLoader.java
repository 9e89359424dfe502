// Stand-in for the Facebook SDK's OpenID Connect key loader, named as the log tag of the public-key fetch.
package security;

public class OpenIdKeyLoader {
}
