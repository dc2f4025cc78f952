package jp.gr.java_conf.abagames.bulletml;

/**
 * Marks a type that can stand wherever an action's choice of step is expected. It has no members.
 */
public interface IActionChoice {
}
