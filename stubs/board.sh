#!/bin/sh
# Stand-in for an STM32MP1 board in DDR interactive mode (not part of the DDR tool): runs
# stubs/board/ddr_board.py behind a pseudo-terminal that the tool sees as the serial port DEVICE.
# Usage: stubs/board.sh [DEVICE]   (default /dev/ttyACM9; jssc lists ttyACM<n> and ttyUSB<n> names)
DEVICE=${1:-/dev/ttyACM9}
exec socat pty,raw,echo=0,link="$DEVICE" EXEC:"python3 -u $(cd "$(dirname "$0")" && pwd)/board/ddr_board.py"
