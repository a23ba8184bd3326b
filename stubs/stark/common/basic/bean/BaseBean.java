/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the base of the
 * app's data beans.
 */
package stark.common.basic.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
