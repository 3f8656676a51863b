// Stand-in for java.security.acl.Group, which the older Android SDK held and SDK 35 and JDK 17 no longer do.
package java.security.acl;

public interface Group extends java.security.Principal {
}
