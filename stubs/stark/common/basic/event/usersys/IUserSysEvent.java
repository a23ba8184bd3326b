/*
 * Stand-in for the vendor's user and payment system, which is not rebuilt: the answer to a paid use.
 */
package stark.common.basic.event.usersys;

public interface IUserSysEvent {

    interface IPayEventCallback {
        /** @param isVip true for a paid use, false for a free one */
        void onPayOk(boolean isVip);
    }
}
