/*
 * Builds a space-separated name/version list. It combines a fixed part, taken from the set given
 * at construction, with whatever the provider's shared set holds each time describe is called.
 */
package app.contacts.sync;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryInfo {
  public final String libraries;
  public final CallbackAdapter provider;

  public LibraryInfo(Set<LibraryVersion> libraries, CallbackAdapter provider) {
    this.libraries = joinLibraries(libraries);

    this.provider = provider;
  }

  /**
   * Order follows the set's iteration. An empty set gives an empty string, and {a/1, b/2} gives
   * a/1 b/2.
   */
  public static String joinLibraries(Set<LibraryVersion> libraries) {
    StringBuilder buffer = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {
      LibraryVersion library = iterator.next();
      buffer.append(library.libraryName).append('/').append(library.version);
      if (iterator.hasNext()) {
        buffer.append(' ');
      }
    }

    return buffer.toString();
  }

  public String describe() {
    String desc = this.libraries;
    CallbackAdapter provider = this.provider;

    // The provider's set is shared, so one snapshot is taken under its lock and used below.
    Set<LibraryVersion> additionalLibraries;
    // The lock only excludes writers that synchronize on this same set object.
    synchronized ((HashSet) provider.libraryVersions) {
      additionalLibraries = Collections.unmodifiableSet(new LinkedHashSet<LibraryVersion>((Set<LibraryVersion>) (Set) provider.libraryVersions));
    }
    // With nothing extra, the fixed part is returned as is, without a trailing space. Otherwise
    // a/1 plus {c/3} gives a/1 c/3.
    if (additionalLibraries.isEmpty()) {
      return desc;
    }

    StringBuilder buffer = new StringBuilder().append(desc).append(' ');
    return buffer.append(joinLibraries(additionalLibraries)).toString();
  }
}
