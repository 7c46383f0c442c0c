/*
 * Assigns each named outcome state a distinct integer code, with OK as 0.
 */
package cz.cd.volnocas.domain.network.exception.enum_

enum class ErrorState(val value: Int) {
    OK(0),
    ERROR(1),
    INVALID_USER(2),
    NOT_BOUGHT(3),
    WRONG_OLD_PASSWORD(4),
    NOT_DOWNLOAD_READY_YET(5),
    INVALID_CLONE(6),
    ALREADY_COMPLETED(7)
}
