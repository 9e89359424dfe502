/*
 * Mutable holder for a named draft: two service lists created empty, three counters, an expansion
 * flag, a page index and a selected id, with no checks on any value.
 */
package app.recovery;

import java.util.ArrayList;

public final class RecoveryDraft
{
public final String name;
public final ArrayList selectedServices;
public final ArrayList pendingServices;
public int selectedCount;
public int totalCount;
public int maxCount;
public boolean isExpanded;
public int pageIndex;
public String selectedId;

public RecoveryDraft(final String name)
{
selectedServices = new ArrayList();
pendingServices = new ArrayList();
this.name = name;
}
}
