/*
 * Pairs line options with a line object of type L. Neither can be replaced after construction.
 */
package com.midaza.lbs.maplayout;

class WrappedLine<L> {
    private Options4Line options;
    private L line;

    WrappedLine(Options4Line options, L line) {
        this.options = options;
        this.line = line;
    }

    Options4Line getOptions() {
        return options;
    }

    L getLine() {
        return line;
    }
}
