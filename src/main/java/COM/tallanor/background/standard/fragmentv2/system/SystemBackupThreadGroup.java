package com.tallanor.background.standard.fragmentv2.system;

/**
 * 备份还原线程组
 */
public class SystemBackupThreadGroup extends ThreadGroup {

    private static volatile SystemBackupThreadGroup systemBackupThreadGroup;

    /**
     * Lazily creates one shared group named "system-backup". The second null check inside the lock
     * stops two threads that both saw null from each creating a group.
     */
    public static SystemBackupThreadGroup getInstance() {
        if (systemBackupThreadGroup == null) {
            synchronized (SystemBackupThreadGroup.class){
                if (systemBackupThreadGroup == null) {
                    systemBackupThreadGroup = new SystemBackupThreadGroup("system-backup");
                }
            }
        }
        return systemBackupThreadGroup;
    }

    /**
     * Creates a new <code>ThreadGroup</code> from a thread group and a name
     * given to that group. The new thread group becomes a subgroup of the
     * specified parent thread group.
     *
     * @param parent the specified parent thread group.
     * @param name the name given to this new thread group.
     */
    private SystemBackupThreadGroup(ThreadGroup parent, String name) {
        super(parent, name);
    }

    /**
     * Creates a new <code>ThreadGroup</code> from a name given to that group.
     * The current thread group becomes the parent of this newly created thread
     * group.
     *
     * @param name the name given to this new thread group.
     */
    private SystemBackupThreadGroup(String name) {
        // The group's parent is the thread group of the thread that runs getInstance first.
        super(name);
    }
}
