// Stand-in for the crash reporter's breadcrumb source (R8-renamed): takes the logger that receives breadcrumbs.
package breadcrumb;

import crashlog.BreadcrumbLogger;

public interface BreadcrumbProvider {
    void registerEventReceiver(BreadcrumbLogger receiver);
}
