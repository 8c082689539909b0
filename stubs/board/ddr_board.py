#!/usr/bin/env python3
"""Stand-in for an STM32MP1 board running U-Boot SPL in DDR interactive mode (not part of the DDR tool).

It reads the tool's bytes on stdin and writes its lines on stdout; stubs/board.sh puts it behind a
pseudo-terminal that the tool opens as a serial port. It keeps its own state (step, frequency,
register table, tuned values) and computes every answer from it: tests fail when a byte's DQS delay
is off its tuned value by more than one step or when the DDR runs more than 3 % over its nominal
frequency; tuning fails above that frequency too.
"""
import os
import select
import sys
import time

NOMINAL_KHZ = 533000
LIMIT_KHZ = NOMINAL_KHZ * 103 // 100
DDR_BASE = 0xC0000000
PHASES = [3, 2, 1, 0, 14, 13, 12]          # DXnDLLCR SDPHASE value of each phase (36 to 144 degrees)
STEPS = ["DDR_RESET", "DDR_CTRL_INIT_DONE", "DDR PHY_INIT_DONE", "DDR_READY"]
TESTS = [("All", ""), ("Simple DataBus", "[addr]"), ("DataBusWalking0", "[loop] [addr]"),
         ("DataBusWalking1", "[loop] [addr]"), ("AddressBus", "[addr]"), ("MemDevice", "[size] [addr]"),
         ("SimultaneousSwitchingOutput", "[size] [addr]"), ("Noise", "[pattern] [addr]"),
         ("NoiseBurst", "[size] [pattern] [addr]"), ("Random", "[size] [loop] [addr]"),
         ("FrequencySelectivePattern", "[size]"), ("BlockSequential", "[size]"), ("Checkerboard", "[size]"),
         ("BitSpread", "[size]"), ("BitFlip", "[size]"), ("WalkingOnes", "[size]"), ("WalkingZeroes", "[size]"),
         ("infinite read", "[addr]"), ("infinite write", "[addr]")]
TUNINGS = ["Read DQS gating:software read DQS Gating:", "Bit de-skew::", "Eye Training:or DQS training:",
           "Display registers::", "Bist config:[nbErr] [seed]:configure Bist test"]


class Board:
    def __init__(self):
        self.step = 0
        self.speed = NOMINAL_KHZ      # configured speed, reported by info
        self.freq = NOMINAL_KHZ       # running frequency
        self.regs = {"mstr": 0x00041401, "zq0cr1": 0x00000038}
        for byte in range(4):
            self.regs["dx%ddqstr" % byte] = 0x3DB02000
            self.regs["dx%ddqtr" % byte] = 0xFFFFFFFF
            self.regs["dx%ddllcr" % byte] = 0x40000000
        # optimum of each byte: DQS unit, phase index, DQ delay of each bit
        self.tuned = [(3, 3, [3, 3, 2, 3, 3, 3, 2, 3][byte:] + [3, 3, 2, 3, 3, 3, 2, 3][:byte]) for byte in range(4)]
        self.line = b""
        self.handshake = False
        self.job = None               # running test or tuning: [kind, name, due lines, on_abort]
        self.queued = []              # lines received while a job runs

    # ---- output
    def say(self, text):
        sys.stdout.write(text + "\r\n")
        sys.stdout.flush()

    def bytes_in_use(self):
        return 2 if self.regs["mstr"] & (1 << 12) else 4

    def field(self, reg, shift, mask):
        return (self.regs[reg] >> shift) & mask

    def dqs(self, byte):
        unit = self.field("dx%ddqstr" % byte, 20, 7)
        sdphase = self.field("dx%ddllcr" % byte, 14, 15)
        return unit, PHASES.index(sdphase) if sdphase in PHASES else 3

    # ---- input
    def feed(self, data):
        for value in data:
            if value == 3:
                self.ctrl_c()
            elif self.job is not None:
                self.line = self.line + bytes([value]) if value != 10 else (self.queued.append(self.line.decode("ascii", "replace")) or b"")
            elif value == ord("d") and not self.line and not self.handshake:
                self.say("DDR>")
                self.handshake = True
            elif value == ord("d") and self.handshake:
                pass
            elif value == 10:
                line, self.line = self.line.decode("ascii", "replace"), b""
                if self.handshake:
                    self.handshake = False
                    line = ""
                self.command(line)
            elif value != 13:
                self.line += bytes([value])

    def ctrl_c(self):
        self.line = b""
        if self.job is not None:
            kind, name, lines, on_abort = self.job
            self.job = None
            self.say("DDR>abort tuning" if kind == "tuning" else "DDR>abort")
            for text in on_abort():
                self.say(text)
            self.after_job()

    def after_job(self):
        queued, self.queued = self.queued, []
        for line in queued:
            if self.job is None:
                self.command(line)
            else:
                self.queued.append(line)

    def tick(self):
        while self.job is not None and self.job[2] and self.job[2][0][0] <= time.time():
            due, text = self.job[2].pop(0)
            if callable(text):
                text = text()
            if text is not None:
                self.say(text)
            if not self.job[2] and self.job[0] != "endless":
                self.job = None
                self.after_job()

    def next_due(self):
        if self.job is not None and self.job[2]:
            return max(0.0, self.job[2][0][0] - time.time())
        return None

    # ---- commands
    def command(self, line):
        self.say("DDR>" + line)
        words = line.split()
        if not words:
            return
        cmd, args = words[0], words[1:]
        if cmd == "info" and args[:1] == ["speed"] and len(args) > 1:
            self.speed = int(args[1])
            self.say("speed = %d kHz" % self.speed)
            self.say("DDRPHY = %d kHz" % self.freq)
        elif cmd == "info":
            width = 16 if self.bytes_in_use() == 2 else 32
            self.say("step = %d : %s" % (self.step, STEPS[self.step]))
            self.say("name = DDR3-DDR3L %dbits %dkHz" % (width, NOMINAL_KHZ))
            self.say("size = 0x%x" % (0x20000000 if width == 16 else 0x40000000))
            self.say("speed = %d kHz" % self.speed)
        elif cmd == "freq":
            if args:
                self.freq = int(args[0])
            self.say("DDRPHY = %d kHz" % self.freq)
        elif cmd == "step" and args and args[0] in "0123":
            self.step = int(args[0])
            self.say("step to %d:%s" % (self.step, STEPS[self.step]))
        elif cmd in ("print", "param", "edit") and args:
            name = args[0].lower()
            name = name[4:] if name.startswith("ddr_") else name
            if len(args) > 1:
                self.regs[name] = int(args[1], 16) & 0xFFFFFFFF
            self.say("%s= 0x%08x" % (name, self.regs.setdefault(name, 0)))
        elif line == "test help":
            self.say("test:%d" % len(TESTS))
            for i, (name, usage) in enumerate(TESTS):
                self.say("%d:%s:%s:%s" % (i, name, usage, "DDR test " + name))
        elif line == "tuning help":
            self.say("tuning:%d" % len(TUNINGS))
            for i, entry in enumerate(TUNINGS):
                self.say("%d:%s" % (i, entry))
        elif cmd == "test" and args and args[0].isdigit() and int(args[0]) < len(TESTS):
            self.test(int(args[0]), args[1:])
        elif cmd == "tuning" and args and args[0] in "012":
            self.tuning(int(args[0]))

    # ---- tests
    def verdict(self, index, args):
        values = dict(zip(TESTS[index][1].split(), args))
        addr = int(values.get("[addr]", "0xC0000000"), 0)
        size = int(values.get("[size]", "4"), 0)
        end = DDR_BASE + (0x20000000 if self.bytes_in_use() == 2 else 0x40000000)
        if addr < DDR_BASE or addr + size > end or addr % 4:
            return "Result: Error [address 0x%08x is not a valid DDR address]" % addr
        if self.freq > LIMIT_KHZ:
            return "Result: Failed [0x%08x: DDR at %d kHz, over its %d kHz limit]" % (addr, self.freq, LIMIT_KHZ)
        for byte in range(self.bytes_in_use()):
            for shift in (20, 23):
                if abs(self.field("dx%ddqstr" % byte, shift, 7) - self.tuned[byte][0]) > 1:
                    return "Result: Failed [0x%08x: error for bits 0x%04x, byte %d DQS delay off]" % (addr, 0xFF << (8 * byte), byte)
        return "Result: Pass []"

    def test(self, index, args):
        name, usage = TESTS[index]
        start = time.time()
        lines = [(start, "execute %d:%s" % (index, name))]
        values = dict(zip(usage.split(), args))
        if index >= 17:
            addr = int(values.get("[addr]", "0xC0000000"), 0)
            self.job = ["endless", name, lines, lambda: ["Result: Pass [0x%08x: a5a5aa55]" % addr]]
            return
        loops = int(values.get("[loop]", "1")) // (100 if name == "Random" else 1000)
        for n in range(min(loops, 20)):
            lines.append((start + 0.2 + 0.1 * n, "loop #%d" % ((n + 1) * (100 if name == "Random" else 1000))))
        lines.append((start + 1.2 + 0.1 * min(loops, 20), lambda: self.verdict(index, args)))
        self.job = ["test", name, lines, lambda: ["test interrupted!", "Result: Pass [test interrupted]"]]

    # ---- tuning
    def tuning(self, index):
        start = time.time()
        names = ["Read DQS gating", "Bit de-skew", "Eye Training"]
        lines = [(start, "execute %d:%s" % (index, names[index]))]
        n = self.bytes_in_use()
        self.reached = 0
        if self.freq > LIMIT_KHZ:
            lines.append((start + 1.0, "Result: Failed [error = 1]"))
        else:
            for byte in range(n):
                lines.append((start + 0.5 + 0.5 * byte, self.train(index, byte)))
            lines.append((start + 1.0 + 0.5 * n, "Result: Pass []"))
        self.job = ["tuning", names[index], lines, lambda: ["Result: Failed [interrupted at byte %d/%d, error=0]" % (self.reached, n)]]

    def train(self, index, byte):
        def run():
            self.reached = min(byte + 1, self.bytes_in_use() - 1)   # the byte in training once this one is done
            unit, phase, delays = self.tuned[byte]
            dqstr, dllcr, dqtr = "dx%ddqstr" % byte, "dx%ddllcr" % byte, "dx%ddqtr" % byte
            if index == 0:
                self.regs[dllcr] = (self.regs[dllcr] & ~(15 << 14)) | (PHASES[phase] << 14)
                return None
            if index == 1:
                self.regs[dqtr] = sum(delays[bit] << (4 * bit) for bit in range(8))
            else:
                self.regs[dqstr] = (self.regs[dqstr] & ~(63 << 20)) | (unit << 20) | (unit << 23)
            unit, phase = self.dqs(byte)
            out = ["Byte %d, DQS unit = %d, phase = %d" % (byte, unit, phase)]
            if index == 1:
                out += ["Byte %d, bit %d, DQ delay = %d" % (byte, bit, self.field(dqtr, 4 * bit, 3)) for bit in range(8)]
            return "\r\n".join(out)
        return run


def main():
    board = Board()
    while True:
        ready, _, _ = select.select([0], [], [], board.next_due())
        if ready:
            data = os.read(0, 4096)
            if not data:
                return
            board.feed(data)
        board.tick()


if __name__ == "__main__":
    main()
