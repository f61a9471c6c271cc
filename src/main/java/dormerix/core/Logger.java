/*
 * Prints a message to standard output after its level in brackets, for example "[2] ready".
 */
package dormerix.core;

public final class Logger
{
    public static void log(int level, String message)
    {
        System.out.println("[" + level + "] " + message);
    }
}
