package talrovik.compound_v.util;

/**
 * This class has no members.
 */
public class ModEvents {
}
