package dormerix.core;

// one input event, a key or the pointer
public final class Effect
{
    public int     key      = 0;     // key code (Game.keySelect, Game.keyBack, ...)
    public boolean pressed  = false;
    public boolean released = false;
    public int     type     = 0;     // pointer: 0 released, 1 pressed, 2 dragged, 3 repeated
    public int     x        = 0;
    public int     y        = 0;
}
