/*
 * Direction of a points transfer, sent by name as the type parameter.
 */
package bsz.exch.service;

public enum Transfer {
    IN, OUT
}
