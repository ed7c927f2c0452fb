/*
 * Lists the printer conditions that status parsing reports, each with an integer code: 0 for
 * Normal and a negative value for every other condition.
 */
package cn.valririo.www.m.f.printerstate

enum class PrinterState(state: Int) {
    Normal(0),
    Unknown(-1),

    Offline(-2),
    OnlineErrorRecovery(-3),

    MechanicalError(-4),
    ShaftOpened(-5),

    Error(-6),
    CutterPositionError(-7),
    UnrecoverableError(-8),
    RecoverableError(-9),

    PaperWillRunOut(-10),
    PaperRunOut(-11),

    Feed(-12),
    VoltageOver(-13),
    TemperatureOver(-14),
    PaperJam(-15),
    CutterError(-16),
    NotPickUpPaper(-17)
}
